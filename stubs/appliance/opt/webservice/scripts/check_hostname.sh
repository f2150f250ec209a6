#!/bin/sh
# Stand-in for the appliance's check_hostname.sh <name>: checks a node name for the cluster.
# Exit 0 usable, 1 no name given, 2 the name resolves to more than one address (in use twice),
# 3 not a valid host name (RFC 1123 labels).
[ -n "$1" ] || exit 1
echo "$1" | grep -Eqx '[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*' || exit 3
[ "$(getent ahostsv4 "$1" | awk '{print $1}' | sort -u | wc -l)" -gt 1 ] && exit 2
exit 0
