#!/usr/bin/env bash
# Maven takes the NEAREST version of a transitive dependency, Gradle the HIGHEST; AndroidX POMs
# also carry exact ranges like [2.6.1,2.6.1] that make Maven give up ("Could not resolve version
# conflict among ..."). This prints <dependencyManagement> entries that pin, for each dependency
# Maven complains about (that error, or maven-enforcer-plugin's requireUpperBoundDeps), the highest
# version any path asks for. Run it in the project folder, paste its output into
# <dependencyManagement>, and run it again until it prints nothing.
set -euo pipefail
out=$(mvn -B validate "$@" 2>&1 | sed 's/\x1b\[[0-9;]*m//g' || true)
repo=$(mvn -B -q help:evaluate -Dexpression=settings.localRepository -DforceStdout "$@" 2>/dev/null | sed "s/\x1b\[[0-9;]*m//g" || true)
repo=${repo:-$HOME/.m2/repository}
{
  # a) "Could not resolve version conflict among [p1, p2, ...]", each path "a -> b -> g:a:type:v"
  echo "$out" | grep -o 'Could not resolve version conflict among \[.*\] -> \[Help' \
    | sed 's/^Could not resolve version conflict among \[//; s/\] -> \[Help$//' \
    | sed 's/, /\n/g' | sed 's/.* -> //' \
    | awk -F: '{ v = $4; gsub(/[][()]/, "", v); n = split(v, r, ","); print $1 ":" $2, r[n], $3 }' || true
  # b) requireUpperBoundDeps: "... error for g:a:v paths to dependency are:" then paths
  echo "$out" | awk '
    /Require upper bound dependencies error for/ {
      for (i = 1; i <= NF; i++) if ($i == "for") { split($(i+1), a, ":"); ga = a[1] ":" a[2] }
      next }
    { if (ga == "") next
      line = $0; sub(/^\[ERROR\] */, "", line); gsub(/^[ |+\-]*/, "", line)
      if (index(line, "<-- ")) sub(/.*<-- /, "", line)   # "g:a:1.3.0 (managed) <-- g:a:1.4.0": asked for 1.4.0
      sub(/ .*/, "", line)
      n = split(line, c, ":")
      if (n >= 3 && c[1] ":" c[2] == ga) print ga, c[3], "?" }' || true
} | sort -k1,1 -k2,2V | awk '{ v[$1] = $2; if ($3 != "?") t[$1] = $3 } END { for (k in v) print k, v[k], (k in t ? t[k] : "?") }' \
  | sort | while read -r ga v t; do
    if [ "$t" = "?" ]; then  # type not in the enforcer's output: aar if the local repo holds an .aar of it
      g=${ga%%:*}; a=${ga#*:}
      t=jar; ls "$repo/${g//.//}/$a"/*/*.aar >/dev/null 2>&1 && t=aar
    fi
    printf '      <dependency>\n        <groupId>%s</groupId>\n        <artifactId>%s</artifactId>\n        <version>%s</version>\n' "${ga%%:*}" "${ga#*:}" "$v"
    [ "$t" = aar ] && printf '        <type>aar</type>\n'
    printf '      </dependency>\n'
  done
