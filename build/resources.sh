#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res kept per library) and runs aapt:
# R.java for the app and every package in $1 (colon-separated), plus target/resources.ap_ for Robolectric.
# The R classes are compiled here into target/classes, so that every in-tree R.java skeleton stays out of the build.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar $t/no-sourcepath
res=(-S src/main/res)
[ -d src/main/assets ] && res+=(-A src/main/assets)   # assets go into resources.ap_, where Robolectric reads them
pkgs=$1
for aar in $t/aars/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar)
  if [ ! -d $t/aar/$n ]; then
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d $t/aar/$n 2>/dev/null || true
    [ -f $t/aar/$n/classes.jar ] && unzip -q -o $t/aar/$n/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null
    # Debian's aapt reads <item type="id"> but not the newer <id> shorthand
    [ -d $t/aar/$n/res ] && find $t/aar/$n/res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
    [ -d $t/aar/$n/res ] && find $t/aar/$n/res -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  [ -d $t/aar/$n/res ] && res+=(-S $t/aar/$n/res)
  pkgs+=:$(grep -o 'package="[^"]*"' $t/aar/$n/AndroidManifest.xml | cut -d'"' -f2)
done
for aar in $t/aars-test/*.aar; do   # Robolectric's own AARs: classes for the tests only
  [ -e "$aar" ] && mkdir -p $t/test-classes && unzip -p "$aar" classes.jar > $t/aar/test.jar && unzip -q -o $t/aar/test.jar -d $t/test-classes -x 'META-INF/*'
done
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -J $t/generated-sources/r -F $t/resources.ap_ \
  -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs"
find $t/generated-sources/r -name R.java > $t/r-sources.txt
javac -nowarn -encoding UTF-8 -d $t/classes @$t/r-sources.txt
