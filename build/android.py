#!/usr/bin/env python3
"""Puts the androidx AARs of build/android-deps.txt on the class path and makes R with Debian's aapt
(BUILD-NOTES.md): copies the artifacts with Maven, unpacks their classes into target/classes
(test-only ones into target/test-classes), runs aapt over src/main/res and the AARs' res, compiles R
and writes the test_config.properties that Robolectric reads."""
import glob, os, re, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
out, classes, test_classes = 'target/android', 'target/classes', 'target/test-classes'
deps = []  # (group, artifact, version, type, test)
for line in open('build/android-deps.txt'):
    if line.strip() and not line.startswith('#'):
        kind, version, group, *artifacts = line.split()
        deps += [(group, a, version, 'jar' if kind == 'jar' else 'aar', kind == 'test') for a in artifacts]

listing = open('build/android-deps.txt').read()
marker = out + '/deps.txt'
if not os.path.exists(marker) or open(marker).read() != listing or not os.path.exists(classes + '/androidx'):
    os.makedirs(out, exist_ok=True)
    items = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                    f'<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                    f'</exclusion></exclusions></dependency>' for g, a, v, t, _ in deps)
    open(out + '/pom.xml', 'w').write(
        '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>android-deps</artifactId>'
        f'<version>1</version><dependencies>{items}</dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-f', out + '/pom.xml', 'dependency:copy-dependencies',
                    '-Dmdep.prependGroupId=true', '-DoutputDirectory=' + os.path.abspath(out + '/lib')], check=True)
    for g, a, v, t, test in deps:
        target = test_classes if test else classes
        with zipfile.ZipFile(f'{out}/lib/{g}.{a}-{v}.{t}') as z:
            jars = [z] if t == 'jar' else []
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    z.extract(name, f'{out}/jars/{a}')
                    jars.append(zipfile.ZipFile(f'{out}/jars/{a}/{name}'))
                elif name.startswith('res/') and not test and not name.endswith('/'):
                    data = z.read(name)
                    if re.match(r'res/values[^/]*/', name):
                        data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item name="\1" type="id"/>', data)
                        data = re.sub(rb'<attr name="android:lStar"[^>]*/>', b'', data)
                    os.makedirs(os.path.dirname(f'{out}/res/{a}/{name}'), exist_ok=True)
                    open(f'{out}/res/{a}/{name}', 'wb').write(data)
                elif name == 'AndroidManifest.xml' and not test:
                    package = re.search(rb'package="([^"]+)"', z.read(name)).group(1).decode()
                    open(f'{out}/packages.txt', 'a').write(package + '\n')
            for jar in jars:
                jar.extractall(target, [n for n in jar.namelist() if not n.startswith('META-INF/MANIFEST')])
    open(marker, 'w').write(listing)

os.makedirs(out + '/gen', exist_ok=True)
packages = sorted(set(open(out + '/packages.txt').read().split()))
res = [x for d in sorted(glob.glob(out + '/res/*/res')) for x in ('-S', d)]
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                '-M', 'src/main/AndroidManifest.xml', '-I', '/usr/share/android-framework-res/framework-res.apk',
                '-S', 'src/main/res', *res, '-A', 'src/main/assets', '--extra-packages', ':'.join(packages),
                '-J', out + '/gen', '-F', 'target/resources.ap_'], check=True)
subprocess.run(['javac', '-nowarn', '-d', classes, *glob.glob(out + '/gen/**/R.java', recursive=True)], check=True)
os.makedirs(test_classes + '/com/android/tools', exist_ok=True)
open(test_classes + '/com/android/tools/test_config.properties', 'w').write(
    f'android_merged_manifest={root}/src/main/AndroidManifest.xml\n'
    f'android_resource_apk={root}/target/resources.ap_\nandroid_custom_package=fr.taltavan.newspaperapp\n')
