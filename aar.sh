#!/bin/bash
# Run by Maven: fetches aar.txt's AARs, unpacks their classes and runs aapt for resources and R.
set -e
t=target/aar
[ -f $t/done ] && exit 0
mkdir -p $t/gen $t/x target/test-classes/com/android/tools
while read g v as; do
  [ $g = test ] && { s=test; continue; }
  for a in $as; do
    [[ $a = *.jar ]] && a=${a%.jar}:$v:jar || a=$a:$v:aar
    mvn -B -q dependency:copy -Dartifact=$g:$a -DoutputDirectory=$t/lib/${s:-main} < /dev/null
  done
done < aar.txt
for f in $t/lib/*/*; do
  d=target/classes; [[ $f = */test/* ]] && d=target/test-classes
  [[ $f = *.jar ]] && { unzip -qo $f -d $d; continue; }
  x=$t/x/${f##*/}; unzip -qo $f -d $x
  for j in $x/classes.jar $x/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $d; done
  [ -s $x/R.txt ] || continue
  pk+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
  res+=" -S $x/res"
  find $x/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -m -J $t/gen \
  --extra-packages ${pk#:} -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_
rm -r $t/gen/com/ralnevel
javac -d target/classes $(find $t/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ralnevel.store\n' \
  $PWD/$t/app.ap_ $PWD/src/main/AndroidManifest.xml > target/test-classes/com/android/tools/test_config.properties
touch $t/done
