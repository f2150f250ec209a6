#!/usr/bin/python3
# Stand-in for the other cluster node and the quorum node as seen by the SMART status page: each
# serves its /sysinfo/sysinfo.xml over HTTPS (fetched with curl -k https://<node name>/sysinfo/...).
# Here they listen on this machine: node 2 on 127.0.0.1:9441, the quorum on 127.0.0.1:9442. Their
# files are writable copies in stubs/state/peers/{node2,quorum}, made from stubs/peers/{node2,quorum}
# when missing (the RAID actions on node 2 change its copy); the DB node names point at them
# (system.name-node2=localhost:9441, system.nameQuorumNode=localhost:9442).
# stubs/appliance.sh starts it when nothing listens on 9441 (a self-signed certificate is made at start).
import functools
import http.server
import os
import shutil
import ssl
import subprocess
import tempfile
import threading

HERE = os.path.dirname(os.path.abspath(__file__))
PEERS = {9441: "node2", 9442: "quorum"}

certdir = tempfile.mkdtemp(prefix="sysinfo-peers-")
cert, key = os.path.join(certdir, "cert.pem"), os.path.join(certdir, "key.pem")
subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "30", "-subj", "/CN=localhost",
                "-keyout", key, "-out", cert], check=True, capture_output=True)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(cert, key)

servers = []
for port, peer in PEERS.items():
    files = os.path.join(HERE, "state", "peers", peer)
    if not os.path.isdir(files):
        shutil.copytree(os.path.join(HERE, "peers", peer), files)
    handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=files)
    server = http.server.ThreadingHTTPServer(("127.0.0.1", port), handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    servers.append(server)
    print("%s on https://127.0.0.1:%d/sysinfo/sysinfo.xml" % (peer, port), flush=True)
for server in servers[1:]:
    threading.Thread(target=server.serve_forever, daemon=True).start()
servers[0].serve_forever()
