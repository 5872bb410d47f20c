#!/bin/sh
# Builds the mod and starts the stand-in game with it in run/, playing the commands on standard input.
set -e
cd "$(dirname "$0")"
mvn -q -B -f stubs/pom.xml install >&2
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath >&2
mkdir -p run
cd run
exec java -Djava.system.class.loader=net.fabricmc.loader.impl.GameClassLoader -Xshare:off -Dorg.slf4j.simpleLogger.logFile=System.out -cp ../target/classes:"$(cat ../target/classpath)" net.minecraft.client.main.Main
