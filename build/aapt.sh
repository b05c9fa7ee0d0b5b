#!/usr/bin/env bash
# R classes and the resource apk for Robolectric, made by Debian's aapt from src/main/res and the AARs' res/.
# Runs only when res/, the manifest, the AARs or pom.xml changed.
set -euo pipefail
B="$1"; T="$2"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW is missing: apt-get install -y android-framework-res" >&2; exit 1; }
# The app's own R packages, all generated from the one res/
APP_PACKAGES="
net.zennelia.admin
com.solriro.common
com.solriro.zennelia
com.solriro.zennelia.pay
com.solriro.alivideo
com.zennelia.moudle.product
com.solriro.trojan
com.zennelia.socialshare
com.example.gm_utils
udesk.sdk.demo
"
APP_PACKAGES=$(echo $APP_PACKAGES | tr ' ' ':')
stamp="$T/aapt/.stamp"
if [ -f "$stamp" ] && [ -z "$(find "$B/src/main/res" "$B/src/main/assets" "$B/src/main/AndroidManifest.xml" "$B/pom.xml" "$B/build" "$T/aars" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
mkdir -p "$T/aapt/assets" "$T/generated-sources/r"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/aapt/assets/"
args=(-S "$B/src/main/res" -A "$T/aapt/assets")
extra="$APP_PACKAGES"
while IFS= read -r res; do
  d=$(dirname "$res")
  args+=(-S "$res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && extra="$extra:$pkg"
done < <(find "$T/aars" -mindepth 3 -maxdepth 3 -type d -name res -path '*/x/res' | sort)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$T/generated-sources/r" -M "$B/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$FW" --extra-packages "$extra" -F "$T/aapt/resources.ap_"
# R's ids are constants that javac inlines: a new R means every Java class is compiled again
rm -rf "$T/maven-status/maven-compiler-plugin/compile/java-compile" "$T/maven-status/maven-compiler-plugin/testCompile/java-test-compile"
touch "$stamp"
