#!/bin/sh
# Stand-in for the appliance's get_mac_from_if.sh <interface>: prints the MAC address of a network
# interface of this machine.
[ -r "/sys/class/net/$1/address" ] || { echo "no interface $1" >&2; exit 1; }
cat "/sys/class/net/$1/address"
