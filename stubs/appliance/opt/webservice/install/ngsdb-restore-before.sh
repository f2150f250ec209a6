#!/bin/sh
# Stand-in for the appliance's step before an NGS database restore: unpacks the backup
# /var/opt/webservice/ngsdb-backup.zip (made by ngs-db-backup.sh) to the paths it was taken from.
ZIP=/var/opt/webservice/ngsdb-backup.zip
[ -f $ZIP ] || { echo "no database backup file $ZIP" >&2; exit 1; }
cd / && unzip -o -q $ZIP
