#!/bin/sh
# Stand-in for the appliance's gethaipsetupentry.sh KEY: prints the value of the HA IP setting KEY
# as the NGS database holds it (table property), without a line break; nothing for an unknown key.
p=/opt/webservice/install/db.properties
v() { sed -n "s/^$1 *= *//p" $p; }
export PGPASSWORD="$(v NGS_PASSWORD)"
printf '%s' "$(echo "SELECT value FROM property WHERE key = :'key'" |
	psql -qAtX -h localhost -p 5432 -U "$(v NGS_USER)" -d "$(v NGS_DB_NAME)" -v key="$1")"
