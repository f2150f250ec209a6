#!/bin/sh
# Stand-in for the appliance's configure_ngs_ip_in_sipco.sh <ngs ip> <assistant ip> <csta ip>: stores the
# three addresses in the SIP gateway's configuration (/opt/dscxl/share/sipco-ngs.conf); 0.0.0.0 is unset.
[ $# -eq 3 ] || { echo "usage: $0 <ngs ip> <assistant ip> <csta ip>" >&2; exit 1; }
mkdir -p /opt/dscxl/share
printf 'NGS_IP=%s\nASSISTANT_IP=%s\nCSTA_IP=%s\n' "$1" "$2" "$3" > /opt/dscxl/share/sipco-ngs.conf
