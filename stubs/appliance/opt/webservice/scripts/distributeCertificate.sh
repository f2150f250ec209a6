#!/bin/sh
# Stand-in for the appliance's distributeCertificate.sh: takes the imported certificate and key
# (server.cert, server.key) from /var/opt/webservice/certificates_incoming/ into
# /var/opt/webservice/certificates/, where the web server and the security export find them.
IN=/var/opt/webservice/certificates_incoming
OUT=/var/opt/webservice/certificates
mkdir -p $OUT
ls $IN/* >/dev/null 2>&1 || { echo "no certificate in $IN" >&2; exit 1; }
mv -f $IN/* $OUT/
