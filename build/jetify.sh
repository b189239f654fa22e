#!/usr/bin/env bash
# Rewrites the AARs that are built on the old support library (slidinguppanel 3.4.0,
# recyclerview-swipe 1.1.4) to androidx, in place in <buildDir>/aars, with the served Jetifier,
# before resources.sh unpacks them. Arguments: the aars directory, Jetifier's class path.
set -euo pipefail
aars=$1
cp=$2
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
cat > "$work/Jetify.java" <<'JAVA'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        // support library -> androidx; types missing from the map keep their package's mapping
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null).transform2(files, true, false);
    }
}
JAVA
args=()
for name in library-3.4.0.aar recyclerview-swipe-1.1.4.aar; do
  [ -f "$aars/$name" ] || continue
  mv "$aars/$name" "$work/$name"
  args+=("$work/$name" "$aars/$name")
done
[ ${#args[@]} -eq 0 ] || java -cp "$cp" "$work/Jetify.java" "${args[@]}"
