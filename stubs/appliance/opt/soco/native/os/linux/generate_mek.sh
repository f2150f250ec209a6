#!/bin/sh
# Stand-in for the SoftGate's generate_mek.sh [-c] <MEK>: derives the master encryption key file from
# the MEK (SHA-256) for the SoftGate, with -c for the SoftGate container.
f=/var/opt/soco/config/mek.key
[ "$1" = -c ] && { f=/var/sg2/opt/soco/config/mek.key; shift; }
[ -n "$1" ] || { echo "usage: $0 [-c] <MEK>" >&2; exit 1; }
mkdir -p "$(dirname $f)"
printf '%s' "$1" | sha256sum | cut -d' ' -f1 > $f
