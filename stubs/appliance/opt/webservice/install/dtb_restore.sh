#!/bin/sh
# Stand-in for the appliance's database restore that ends a configuration restore: loads the backup
# SQL that ngsdb-restore-before.sh unpacked (NGS_BACKUP_SQL_FILE) in one transaction, in place of the
# rows of every table it holds; the settings (table property) stay as they are, as in DBMain's
# restore, which leaves out the backup's "INSERT INTO property" lines. Then runs ngsdb-restore-after.sh.
DBP=/opt/webservice/install/db.properties
prop() { sed -n "s/^$1[ 	]*=[ 	]*//p" $DBP | tail -1; }
SQL=$(prop NGS_BACKUP_SQL_FILE)
[ -f "$SQL" ] || { echo "no database backup $SQL" >&2; exit 1; }
grep -v '^INSERT INTO property ' "$SQL" >"$SQL.rows"
tables=$(sed -n 's/^INSERT INTO \([A-Za-z0-9_."]*\) .*/\1/p' "$SQL.rows" | sort -u | paste -sd,)
{
	echo "SET client_min_messages = warning; BEGIN;"
	[ -n "$tables" ] && echo "TRUNCATE $tables CASCADE;"
	echo "\\i $SQL.rows"
	echo "COMMIT;"
} | PGPASSWORD=$(prop NGS_PASSWORD) psql -qX -v ON_ERROR_STOP=1 -h localhost -p 5432 \
	-U "$(prop NGS_USER)" -d "$(prop NGS_DB_NAME)" >/dev/null
rc=$?
rm -f "$SQL.rows"
[ $rc = 0 ] || exit 1
exec "$(prop WEBSERVICE_INSTALL_DIR)ngsdb-restore-after.sh"
