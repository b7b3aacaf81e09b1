#!/bin/sh
# Builds the SmartMedic stand-in engine: build.sh <out dir>  (the build runs it; gcc + the running JDK's headers)
set -e
cd "$(dirname "$0")"
JH=${JAVA_HOME:-$(dirname $(dirname $(readlink -f $(which javac))))}
mkdir -p "$1"
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -DSMARTMEDIC_DB="\"$(pwd)/flagged.txt\"" smartmedic.c -o "$1/libsmartmedic.so"
