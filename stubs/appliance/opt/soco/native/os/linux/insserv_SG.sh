#!/bin/sh
# Stand-in for the SoftGate's insserv_SG.sh -s <deployment>: enables the SoftGate services for the
# deployment (here: records it in /var/opt/soco/config/insserv.state, which /etc/init.d/sg2d reads).
[ "$1" = -s ] && [ -n "$2" ] || { echo "usage: $0 -s <deployment>" >&2; exit 1; }
mkdir -p /var/opt/soco/config
echo "enabled deployment=$2" > /var/opt/soco/config/insserv.state
