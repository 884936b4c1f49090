#!/bin/bash
# Unpacks each aar in $1/aar-files to $1/aars/NAME, and all their classes.jar into $1/classes.
set -e
target="$1"
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$target/aars/$name" && mkdir -p "$target/aars/$name"
    (cd "$target/aars/$name" && jar xf "$aar")
    if [ -f "$target/aars/$name/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$target/aars/$name/classes.jar" && rm -rf META-INF)
    fi
done
