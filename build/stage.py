#!/usr/bin/env python3
"""The staged build's helper: which files of src/main/java compile now.

  python3 build/stage.py OUT [--pom]

Runs aapt into OUT (build/resources.sh with BUILD_DIR=OUT, the AARs taken from target/aar-main, so run
`mvn -q generate-sources` once first), then compiles every file of src/main/java (pieces A.N.java aside) with javac
against the compile class path, drops the files that have errors, and repeats until the rest compiles. Writes
OUT/good.txt (the files that compile), OUT/javac-N.log (each round's errors) and, with --pom, the staged includes of
pom.xml. Errors in stubs/ are printed: they stop the build.
"""
import collections
import glob
import os
import re
import shutil
import subprocess
import sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
out = os.path.abspath(sys.argv[1])
os.makedirs(out, exist_ok=True)
if os.path.abspath("target") != out:
    for d in ("aar-main", "aar"):
        if not os.path.exists(os.path.join(out, d)) and os.path.exists(os.path.join("target", d)):
            os.symlink(os.path.abspath(os.path.join("target", d)), os.path.join(out, d))
subprocess.run(["bash", "build/resources.sh"], check=True, env=dict(os.environ, BUILD_DIR=out), stdout=subprocess.DEVNULL)
cpfile = os.path.join(out, "cp.txt")
if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < os.path.getmtime("pom.xml"):
    subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cpfile,
                    "-Dmdep.includeScope=compile"], check=True, stdout=subprocess.DEVNULL)
# the AARs' own jars, not target/classes: a class left there by an earlier build must not stand in for a file left out
aars = sorted(glob.glob(os.path.join(out, "aar", "*", "classes.jar")) + glob.glob(os.path.join(out, "aar", "*", "libs", "*.jar")))
cp = ":".join(aars + [open(cpfile).read().strip()])
files = set(subprocess.check_output("find src/main/java -name '*.java' ! -name '*.[0-9].java'", shell=True).decode().split())
rfiles = subprocess.check_output(["find", os.path.join(out, "generated-sources/r"), "-name", "R.java"]).decode().split()
classes = os.path.join(out, "javac-out")
rnd = 0
while True:
    rnd += 1
    with open(os.path.join(out, "srcs.txt"), "w") as f:
        f.write("\n".join(sorted(files) + rfiles))
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes)
    p = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-XDshould-stop.ifError=FLOW",
                        "-Xmaxerrs", "1000000", "--release", "17", "-d", classes, "-cp", cp,
                        "-sourcepath", "stubs/lib", "-Xprefer:source", "-implicit:class", "@" + os.path.join(out, "srcs.txt")],
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT)
    log = p.stdout.decode("utf-8", "replace")
    with open(os.path.join(out, "javac-%d.log" % rnd), "w") as f:
        f.write(log)
    bad = set(re.findall(r"^(src/main/java/\S+\.java):\d+: error", log, re.M))
    other = set(re.findall(r"^(\S+\.java):\d+: error", log, re.M)) - bad
    print("round %d: %d files, %d with errors" % (rnd, len(files), len(bad)), flush=True)
    if other:
        print("ERRORS outside src/main/java (see javac-%d.log):" % rnd, *sorted(other), sep="\n  ")
    if not bad:
        break
    files -= bad
with open(os.path.join(out, "good.txt"), "w") as f:
    f.write("\n".join(sorted(files)) + "\n")
print(len(files), "files compile; list in", os.path.join(out, "good.txt"))
if "--pom" in sys.argv:
    good = set(f[len("src/main/java/"):] for f in files)
    bydir = collections.defaultdict(list)
    for root, _, fs in os.walk("src/main/java"):
        bydir[os.path.relpath(root, "src/main/java")] += [f for f in fs if f.endswith(".java")]
    inc = []
    for d in sorted(bydir):
        g = [f for f in sorted(bydir[d]) if d + "/" + f in good]
        if len(g) > 1 and len(g) == len(bydir[d]):
            inc.append(d + "/*.java")
        else:
            inc += [d + "/" + f for f in g]
    pom = open("pom.xml").read()
    # Maven's interpolation reads "$$" as an escaped "$": a "?" stands for each "$" of a file name
    body = "".join("            <include>%s</include>\n" % i.replace("$", "?") for i in inc).rstrip("\n")
    pom = re.sub(r"(<!-- staged:begin -->\n).*?(\s*<!-- staged:end -->)", lambda m: m.group(1) + body + m.group(2),
                 pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print(len(inc), "include lines written to pom.xml")
