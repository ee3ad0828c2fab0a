#!/usr/bin/env bash
# Builds the mod and the stand-ins, then starts the mod in the stand-in server (stubs/), which reads
# typed lines from standard input. Its working directory is 001_supersimplehome/run/.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mkdir -p 001_supersimplehome/run
cd 001_supersimplehome/run
exec java -javaagent:../../stubs/target/stubs.jar -cp "../target/supersimplehome.jar:../target/lib/*" standin.StandInServer
