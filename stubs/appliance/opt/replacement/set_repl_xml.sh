#!/bin/bash
# Stand-in for the appliance's set_repl_xml.sh: set_repl_xml.sh <xml> takes the installation XML
# exported for the node replacement as the configuration that `service replacement start` uses.
CONF=/var/opt/replacement/repl_config.xml
if [ ! -s "$1" ] || ! grep -q '<' "$1"; then
	echo "set_repl_xml.sh: no installation XML in '$1'" >&2
	exit 1
fi
mkdir -p "$(dirname "$CONF")" && cp "$1" "$CONF" || exit 1
echo "replacement configuration set from $1"
