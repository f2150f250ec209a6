#!/bin/sh
# Stand-in for the appliance's get_mac_from_if.sh <interface>: prints the MAC address of a network
# interface: the one its YaST settings fix (LLADDR in ifcfg-<interface>), else the machine's.
m=$(sed -n "s/^LLADDR=[\"']\{0,1\}\([^\"']*\).*/\1/p" "/etc/sysconfig/network/ifcfg-$1" 2>/dev/null | tail -1)
[ -n "$m" ] && { echo "$m"; exit 0; }
[ -r "/sys/class/net/$1/address" ] || { echo "no interface $1" >&2; exit 1; }
cat "/sys/class/net/$1/address"
