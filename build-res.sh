#!/bin/bash
# Packages src/main/res and the manifest into target/resources.ap_ with Debian's aapt, linked against
# Debian's framework-res. The ids come from R.java: it is turned into values/public.xml in a copy of res.
set -e
cd "$(dirname "$0")"
rm -rf target/res && mkdir -p target && cp -r src/main/res target/res
awk '$4 == "class" { type = $5 }
  $3 == "int" { name = $4; if (type == "style") gsub("_", ".", name)
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, substr($6, 1, 10) }' \
  src/main/java/online/zalvetra/realtor/staff/R.java |
  { echo '<resources>'; cat; echo '</resources>'; } > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
