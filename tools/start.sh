#!/usr/bin/env bash
# Start command: builds the app, starts the stub server (stubs/server) on 127.0.0.1 as a process,
# and runs the launcher `main` under Robolectric aimed at it through the app's own settings
# (endpoint "L", UrlLocal). Prints what each screen shows; pictures go to target/start/.
# usage: tools/start.sh [operator [password [ws-user [ws-password]]]]   (defaults: the seed's)
set -euo pipefail
cd "$(dirname "$0")/.."
USUARIO=${1:-oper1} PASSWORD=${2:-oper1pw} USUARIO_WS=${3:-demomobile} PASSWORD_WS=${4:-demows}
PORT=${STUB_HTTP:-8080}
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/test-classes:$(cat target/classpath.txt)" stubserver.StubServer "$PORT" "${STUB_SOCKET:-3000}" 0 stubs/seed.json &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null && break; sleep 0.2; done
rm -rf target/start
mvn -q -B surefire:test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=true \
  -Dstart.url="http://127.0.0.1:$PORT/ws" -Dstart.usuario="$USUARIO" -Dstart.password="$PASSWORD" \
  -Dstart.usuarioWs="$USUARIO_WS" -Dstart.passwordWs="$PASSWORD_WS" -Dsurefire.useFile=false \
  | grep -E '^(==|   )' || true
ls target/start
