#!/usr/bin/env python3
"""Stand-in for the HiPath 4000 Assistant, the server elsewhere that checks the WBM logins.

It listens with HTTPS on 127.0.0.1:443 (a self-signed certificate made with openssl on the
first start, kept in STATE_DIR) and answers the two calls of HBRHttpClient:
  POST /USSW/secmcj  header "X-SECMCJ: getLoginURL|doLogin user:password"
       -> "returnCode=SECM_OK_BOUNDARY&session=<token>" when the user and password are in the
          users file beside this script (one "user:password" a line), else
          "returnCode=SECM_INVALID_USER_OR_PWD"
  POST /USSW/logout  header "Cookie: ASUNITY_SESSION=<token>"
       -> "returnCode=SECM_OK_BOUNDARY" for an open session, else "returnCode=SECM_NO_SESSION"
Usage: assistant.py [port]   (the DB property customer-lan.assistant-ip-address points at it)
"""
import http.server
import os
import secrets
import ssl
import subprocess
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
STATE_DIR = os.environ.get("ASSISTANT_STATE_DIR", "/tmp/assistant-standin")
sessions = set()


def users():
    with open(os.path.join(HERE, "users")) as f:
        return dict(line.rstrip("\n").split(":", 1) for line in f if ":" in line and not line.startswith("#"))


class Handler(http.server.BaseHTTPRequestHandler):
    def answer(self, text):
        body = text.encode()
        self.send_response(200)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if self.path == "/USSW/secmcj":
            verb, _, cred = self.headers.get("X-SECMCJ", "").partition(" ")
            user, _, password = cred.partition(":")
            if verb in ("getLoginURL", "doLogin") and user and users().get(user) == password:
                token = secrets.token_hex(16)
                sessions.add(token)
                self.answer("returnCode=SECM_OK_BOUNDARY&session=" + token)
            else:
                self.answer("returnCode=SECM_INVALID_USER_OR_PWD")
        elif self.path == "/USSW/logout":
            cookie = self.headers.get("Cookie", "")
            token = cookie.split("ASUNITY_SESSION=", 1)[1].split(";")[0] if "ASUNITY_SESSION=" in cookie else ""
            if token in sessions:
                sessions.discard(token)
                self.answer("returnCode=SECM_OK_BOUNDARY")
            else:
                self.answer("returnCode=SECM_NO_SESSION")
        else:
            self.send_error(404)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 443
    os.makedirs(STATE_DIR, exist_ok=True)
    cert, key = os.path.join(STATE_DIR, "cert.pem"), os.path.join(STATE_DIR, "key.pem")
    if not os.path.exists(cert):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650",
                        "-subj", "/CN=assistant", "-keyout", key, "-out", cert],
                       check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    server = http.server.ThreadingHTTPServer(("127.0.0.1", port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
