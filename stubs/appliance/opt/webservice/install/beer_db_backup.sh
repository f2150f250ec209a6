#!/bin/sh
# Stand-in for the appliance's database backup before a configuration export (beer_db_backup.sh dtb):
# writes the NGS database backup /var/opt/webservice/ngsdb-backup.zip with ngs-db-backup.sh.
exec /opt/webservice/install/ngs-db-backup.sh
