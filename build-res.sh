#!/bin/bash
# Called by Maven (exec-maven-plugin, generate-sources) after the dependency plugin has listed the
# resolved AARs. Unpacks each AAR: its jars go to target/classes (target/test-classes for the
# test-only ones), its res/ to Debian's aapt, which writes com.gl.ybb.R and the R of every
# AAR package, and target/res.apk, the resource package Robolectric loads.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
main=$(tr ':' '\n' < $t/aar-main.txt)
res=() pkgs= i=0
for aar in $(tr ':' ' ' < $t/aar-test.txt); do
  d=$t/aar/$((i += 1)) out=$t/test-classes
  unzip -qo "$aar" -d $d
  grep -qxF "$aar" <<< "$main" && out=$t/classes
  for jar in $d/classes.jar $d/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
  if [ -d $d/res ]; then
    # aapt v1 reads no aapt2 <id name="x"/>.
    find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S $d/res)
  fi
  pkgs+=${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs \
  -J $t/generated-sources/r -F $t/res.apk
