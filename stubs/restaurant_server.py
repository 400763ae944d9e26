#!/usr/bin/python3
"""Stand-in for the restaurant's server on its Wi-Fi; not part of the app.

FTP on port 21 (user FTP_USER, password FTP_PASSWORD, passive mode) serves
/APP/emapp/DordeNex.sqlite, built at start from menu.sql; HTTP on port 120 serves the
images under APP/ of this folder. Both listen on 127.0.0.1 (ports below 1024: run as root).
Needs Debian's python3-pyftpdlib. Start: /usr/bin/python3 stubs/restaurant_server.py
"""
import functools
import os
import sqlite3
import tempfile
import threading
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer

from pyftpdlib.authorizers import DummyAuthorizer
from pyftpdlib.handlers import FTPHandler
from pyftpdlib.servers import FTPServer

HOST = '127.0.0.1'
here = os.path.dirname(os.path.abspath(__file__))

ftp_root = tempfile.mkdtemp(prefix='restaurant-ftp-')
os.makedirs(os.path.join(ftp_root, 'APP', 'emapp'))
with open(os.path.join(here, 'menu.sql')) as sql:
    db = sqlite3.connect(os.path.join(ftp_root, 'APP', 'emapp', 'DordeNex.sqlite'))
    db.executescript(sql.read())
    db.commit()
    db.close()

http = ThreadingHTTPServer((HOST, 120), functools.partial(SimpleHTTPRequestHandler, directory=here))
threading.Thread(target=http.serve_forever, daemon=True).start()

authorizer = DummyAuthorizer()
authorizer.add_user('FTP_USER', 'FTP_PASSWORD', ftp_root)
FTPHandler.authorizer = authorizer
print('restaurant server: FTP %s:21, HTTP %s:120' % (HOST, HOST), flush=True)
FTPServer((HOST, 21), FTPHandler).serve_forever()
