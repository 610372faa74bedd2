#!/usr/bin/env bash
# Starts the stand-in site (stubs/site.py) with its sample data, shows MainActivity under
# Robolectric against it page by page (StartScreen prints what each page shows), then stops it.
set -eu
cd "$(dirname "$0")/.."
python3 stubs/site.py 2>/dev/null &
site=$!
trap 'kill $site' EXIT
until (exec 3<>/dev/tcp/localhost/8089) 2>/dev/null; do sleep 0.2; done
mvn -q -B test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false 2>&1 \
  | grep -vE '^(\[Robolectric\] WARN|Invalid ID)'
