#!/usr/bin/env bash
# The run command: builds if needed, then runs the app under Robolectric (see README).
# Usage: tools/run.sh [steps-file] [deep-link]
set -euo pipefail
cd "$(dirname "$0")/.."
steps=${1:+$(realpath "$1")}
mvn -B -q -ntp test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dsteps="${steps}" -Dlink="${2:-}" -DtrimStackTrace=false
