#!/bin/sh
# Stand-in for the appliance's set_local_hw_type.sh <type>: keeps this node's hardware type in
# /var/log/webservice/local_hw_type.log, where the peer nodes fetch it.
[ -n "$1" ] || { echo "usage: $0 <hw type>" >&2; exit 1; }
mkdir -p /var/log/webservice && echo "$1" >/var/log/webservice/local_hw_type.log
