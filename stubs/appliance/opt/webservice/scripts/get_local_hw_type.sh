#!/bin/sh
# Stand-in for the appliance's get_local_hw_type.sh <file>: prints the hardware type kept in a
# hw type file (a copy of a node's local_hw_type.log).
[ -r "$1" ] || { echo "no hw type file $1" >&2; exit 1; }
head -n 1 "$1" | tr -d ' \t\r'
