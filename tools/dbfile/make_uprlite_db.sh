#!/bin/sh
# Builds the demo database src/main/assets/dbfile/uprlite.db that DefaultActivity.initSampleAssetDB
# copies: the tables of DaoMaster.createAllTables taken from the DAOs' createTable SQL, the schema
# version in PRAGMA user_version, then the rows of seed.sql. Needs python3 and sqlite3.
set -e
cd "$(dirname "$0")"
out=../../src/main/assets/dbfile/uprlite.db
mkdir -p "$(dirname "$out")"
rm -f "$out"
python3 extract_schema.py | sqlite3 "$out"
sqlite3 "$out" "CREATE TABLE android_metadata (locale TEXT); INSERT INTO android_metadata VALUES ('en_US');"
sqlite3 "$out" < seed.sql
sqlite3 "$out" "PRAGMA user_version;"
