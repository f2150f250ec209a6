#!/bin/sh
# Stand-in for the appliance's step after an NGS database restore: deletes the unpacked backup
# files (the SQL, the schema version file and the HA IP setup); the zip stays for the next restore.
DBP=/opt/webservice/install/db.properties
prop() { sed -n "s/^$1[ 	]*=[ 	]*//p" $DBP | tail -1; }
rm -f "$(prop NGS_BACKUP_SQL_FILE)" "$(prop NGS_BACKUP_PROPERTIES_FILE)" "$(prop NGS_BACKUP_HA_IP_CONFIG_FILE)"
