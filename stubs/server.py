#!/usr/bin/env python3
"""Stand-in for the store's server, which can't be had here: serves the paths AppRepository
requests, computed from data.json, on 127.0.0.1. Usage: python3 stubs/server.py [port]"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'data.json')))
APPS = {str(a['id']): a for a in DATA['apps']}


def row(app):
    return {k: app[k] for k in ('id', 'app_name', 'developer_name', 'icon_url') if k in app}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        path = url.path.strip('/').split('/') + ['', '', '']
        app = APPS.get(path[2]) if path[:2] == ['api', 'apps'] else None
        q = parse_qs(url.query).get('q', [''])[0].lower()
        try:
            if url.path == '/api/apps':
                body = [row(a) for a in DATA['apps']]
            elif url.path == '/api/settings':
                body = DATA['settings']
            elif url.path == '/api/search':
                body = [row(a) for a in DATA['apps'] if any(q in a.get(k, '').lower()
                        for k in ('app_name', 'developer_name', 'short_description'))]
            elif app and path[3] == '':
                body = dict(app, related=[row(APPS[str(i)]) for i in app.get('related', [])])
            elif app and path[3:5] == ['download', ''] and app.get('download_type', 'upload') == 'upload':
                body = open(os.path.join(HERE, app.get('file', '')), 'rb').read()
            elif path[0] == 'img':
                body = open(os.path.join(HERE, 'img', path[1]), 'rb').read()
            else:
                raise OSError
        except OSError:
            return self.send_error(404)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body if isinstance(body, bytes) else json.dumps(body).encode())


server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
print('listening on', server.server_address, flush=True)
server.serve_forever()
