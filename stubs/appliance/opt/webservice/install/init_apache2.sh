#!/bin/sh
# Stand-in for the appliance's init_apache2.sh [-p true|false]: writes the Apache front end's
# configuration of the web service (/etc/apache2/conf.d/webservice.conf) from this node's customer
# LAN address and the portal flag. The appliance's Apache itself does not run here.
portal=false
while [ $# -gt 0 ]; do
	case $1 in -p) portal=$2; shift;; esac
	shift
done
ip=$(/opt/webservice/scripts/gethaipsetupentry.sh customer-lan.ip-address)
conf=/etc/apache2/conf.d/webservice.conf
mkdir -p "${conf%/*}" || exit 1
{
	echo "# written by init_apache2.sh -p $portal"
	echo "Listen ${ip:-127.0.0.1}:443"
	echo "ProxyPass /admin/ http://127.0.0.1:8080/admin/"
	[ "$portal" = true ] && echo "ProxyPass / http://127.0.0.1:8080/"
} > "$conf.tmp" && mv "$conf.tmp" "$conf"
