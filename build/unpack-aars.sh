#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied (one folder each) into its folder,
# rewrites the three res/ constructs that Debian's aapt 10 rejects, and puts its classes.jar
# and libs/*.jar on the class path (target/classes for main AARs, target/test-classes for test ones).
set -euo pipefail
T="$1"
for kind in aars aars-test; do
  [ -d "$T/$kind" ] || continue
  if [ "$kind" = aars ]; then dest="$T/classes"; else dest="$T/test-classes"; fi
  mkdir -p "$dest"
  for aar in "$T/$kind"/*/*.aar; do
    [ -e "$aar" ] || continue
    d=$(dirname "$aar")
    # a test AAR that main already has is on the class path already
    [ "$kind" = aars-test ] && [ -d "$T/aars/$(basename "$d")" ] && continue
    [ "$d/.unpacked" -nt "$aar" ] && continue
    rm -rf "$d/x"; mkdir -p "$d/x"
    unzip -q -o "$aar" -d "$d/x"
    if [ -d "$d/x/res" ]; then
      # <id name="x"/> -> <item type="id" name="x"/>
      find "$d/x/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # no format on <attr name="android:...">
      find "$d/x/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      # forward references: "@id/ -> "@+id/ in layouts, menus and xml
      find "$d/x/res" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for jar in "$d/x/classes.jar" "$d"/x/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 'module-info.class'
    done
    touch "$d/.unpacked"
  done
done
# Umeng's classes (Java 7 class files made without stack map frames) fail the JVM's verifier;
# as Java 6 class files they are checked by the verifier that needs no frames.
if [ -d "$T/classes/com/umeng" ]; then
  find "$T/classes/com/umeng" -name '*.class' -exec perl -e '
    for my $f (@ARGV) { open(my $h, "+<:raw", $f) or die; seek($h, 6, 0); read($h, my $v, 2);
      if ($v eq "\x00\x33") { seek($h, 6, 0); print $h "\x00\x32"; } close($h); }' {} +
fi
