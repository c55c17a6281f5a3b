#!/usr/bin/env python3
# Writes the CREATE TABLE statements of DaoMaster.createAllTables (schema 17) as SQL, taken from
# each DAO's createTable in the order DaoMaster creates them, followed by PRAGMA user_version.
import os, re, sys

dao_dir = os.path.join(os.path.dirname(os.path.abspath(__file__)), '../../src/main/java/com/obvitro/upsalon/dao')
master = open(os.path.join(dao_dir, 'DaoMaster.java'), encoding='utf-8').read()
version = re.search(r'SCHEMA_VERSION = (\d+);', master).group(1)
body = master[master.index('void createAllTables'):master.index('void dropAllTables')]
out = sys.stdout
for dao in re.findall(r'(\w+Dao)\.createTable', body):
    src = open(os.path.join(dao_dir, dao + '.java'), encoding='utf-8').read()
    m = re.search(r'void createTable\((.*?)void dropTable', src, re.S)
    # the statement is a concatenation of string literals around the IF NOT EXISTS constraint
    code = '\n'.join(re.sub(r'//.*', '', l) for l in m.group(1).split('\n') if not l.strip().startswith(('*', '/*')))
    parts = re.findall(r'"((?:[^"\\]|\\.)*)"', code)
    sql = ''.join(p for p in parts if p not in ('IF NOT EXISTS ', ''))
    out.write(sql + '\n')
out.write('PRAGMA user_version=%s;\n' % version)
