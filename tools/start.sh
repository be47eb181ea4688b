#!/bin/bash
# The start: the stand-in for the app's servers (stubs/server/StandInServer.java) on 127.0.0.1:$PORT (8090 unless
# given), then the app under Robolectric (Launch) with its server setting pointed at it. The stand-in keeps
# running after Launch (its console, with the verification codes it sends, in target/server.log; its state in
# target/server-state.json); stop it with: kill $(cat target/server.pid)
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8090}
URL="http://127.0.0.1:$PORT/"
mvn -q -B process-test-classes
if ! curl -s -o /dev/null "$URL"; then
  nohup java -cp "target/classes:$(cat target/test-classpath.txt)" server.StandInServer "$PORT" target/server-state.json \
    > target/server.log 2>&1 &
  echo $! > target/server.pid
  for _ in $(seq 50); do curl -s -o /dev/null "$URL" && break; sleep 0.2; done
fi
echo "stand-in server: $URL (pid $(cat target/server.pid 2>/dev/null), console target/server.log)"
tools/launch.sh -Dserver="$URL"
