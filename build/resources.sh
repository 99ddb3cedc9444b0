#!/bin/sh
# Links the app's resources with Debian's aapt: unpacks each AAR into a folder of its own,
# puts its classes in target/classes, patches the four things in the libraries' res that
# aapt rejects, and writes the library packages' R classes plus target/app.ap_ for Robolectric.
# The app's own R is the committed src/main/java/com/jalranix/consult/properties/R.java.
set -e
T=target
GEN=$T/generated-sources/r
rm -rf $T/aar $GEN
mkdir -p $T/aar $T/classes $GEN
RES=""
PKGS=""
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -maxdepth 1 -type d \( -name '*-v3[1-9]*' -o -name '*-v[4-9][0-9]*' \) -exec rm -rf {} +
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' \
      -e 's/<attr name="android:\([^"]*\)" format="[^"]*"/<attr name="android:\1"/g' \
      -e 's/<dimen name="\([^"]*\)">\([^<]*%\)<\/dimen>/<item name="\1" type="dimen">\2<\/item>/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN --extra-packages "$PKGS" \
  -F $T/app.ap_
rm -f $GEN/com/jalranix/consult/properties/R.java
