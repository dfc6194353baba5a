#!/bin/bash
# Maven runs this in generate-sources (maven-antrun-plugin), after dependency:copy-dependencies has put every AAR
# (transitive ones too) into target/aar (compile/runtime scope) and target/aar-test (test scope). It
#  1. unpacks each AAR, and its classes.jar (+ libs/*.jar) into target/classes, or target/test-classes for test-scope
#     AARs, so that kotlinc, javac and surefire see them: Maven itself puts no AAR on a class path;
#  2. runs aapt: R.java for the app package, for $EXTRA and for every AAR package that has an R.txt
#     -> target/generated-sources/r, and the resource apk that Robolectric loads (BINARY mode) -> target/resources.ap_
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=target EXTRA=com.elmelin.account:com.bun.miitmdid
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian android-framework-res (API 29)
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=$EXTRA
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  d=${a%.aar} out=$T/classes
  [[ $a == $T/aar-test/* ]] && out=$T/test-classes
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d $out; done
  [[ $out == $T/classes ]] || continue
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither aapt2's short form <id name="x"/> nor android:lStar (API 31, used by androidx.core);
    # a local attr android_lStar keeps the field R.styleable.ColorStateListItem_android_lStar that core's code reads
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
      -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
# the first -S wins, so the app's resources override the libraries'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I $FRAMEWORK --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
