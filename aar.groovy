// Android support for a Maven reactor, with no Android SDK and no Gradle. gmavenplus runs it in the root
// pom at validate, before any module builds (a module's dependencies are resolved when its build starts).
// For every module that declares a <type>aar</type> dependency it:
//  1. collects the module's dependency graph (compile, runtime and test scopes) with Maven's resolver but
//     without Maven's conflict resolution, and picks versions as Gradle does: the highest one wins, and the
//     <dependencyManagement> that Gradle writes into the POMs it publishes (its constraints, which keep e.g.
//     all androidx.lifecycle modules at one version) lifts versions too; the module's own
//     <dependencyManagement> wins over both;
//  2. resolves every AAR in that graph (typed aar, or untyped with <packaging>aar</packaging>, as Gradle-written
//     POMs name most of them), unpacks it to target/aar/MODULE/aars/ of the root and installs its classes.jar
//     into the local repository as the plain jar of the same coordinates (jars in its libs/ get classifier
//     libs-NAME); Kotlin multiplatform "root" modules (an AAR without classes, or none) and POM-only modules drop out;
//  3. replaces the module's compile/runtime/test dependencies with that flat list, each with exclusions *:*
//     (scope test for what only test dependencies bring); provided and system ones stay as they are;
//  4. if the module has src/main/AndroidManifest.xml (or under the folder its property android.src names), runs
//     aapt on its res and the AARs' res folders:
//     R.java for the app's package and for every AAR package with resources (--extra-packages, same IDs) into
//     target/aar/MODULE/r/ of the root (added to the module as a source root), resources.ap_ (the resource
//     table) and com/android/tools/test_config.properties (added as a test resource) that points Robolectric to it.
//     aapt links against Debian's framework-res.apk (Android 10) plus android-ext.apk, made here:
//     the public framework resources added since Android 10, with the IDs of the provided android-all jar.
import org.apache.maven.RepositoryUtils
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Dependency as MavenDependency
import org.apache.maven.model.Exclusion
import org.apache.maven.model.Resource
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyGraphTransformer
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.installation.InstallRequest
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk' // Debian package android-framework-res
def sys = session.container.lookup(RepositorySystem)
def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.dependencyGraphTransformer = { node, ctx -> node } as DependencyGraphTransformer // keep every version
// one key for a module's jar and aar: POMs name the same AAR with and without <type>aar</type>
def key = { a -> "${a.groupId}:${a.artifactId}:${a.classifier}:${a.extension in ['jar', 'aar'] ? '' : a.extension}".toString() }
def newest = { vs -> vs.max { new ComparableVersion(it) } }

session.projects.findAll { it.dependencies.any { d -> d.type == 'aar' } }.each { p ->
    long t0 = System.currentTimeMillis()
    def repos = p.remoteProjectRepositories
    def fetch = { a, String ext -> sys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId,
            ext == 'pom' ? '' : a.classifier, ext, a.version), repos, null)).artifact.file }
    def kept = p.dependencies.findAll { it.scope in ['provided', 'system'] }
    def roots = (p.dependencies - kept).collect { RepositoryUtils.toDependency(it, rs.artifactTypeRegistry) }
    def managed = (p.dependencyManagement?.dependencies ?: []).collect { RepositoryUtils.toDependency(it, rs.artifactTypeRegistry) }
    def pinned = managed.collectEntries { [(key(it.artifact)): it.artifact.version] }

    // 1. versions
    Map sel, label, first, constraints = [:], poms = [:]
    while (true) { // each round collects with the constraints found so far as managed versions
        def extra = constraints.findAll { k, v -> !pinned[k] }.collectMany { k, v ->
            def (g, a) = k.split(':'); ['jar', 'aar'].collect { new Dependency(new DefaultArtifact(g, a, '', it, v), null) } }
        def direct = roots.collect { d -> def c = constraints[key(d.artifact)] // constraints lift direct dependencies too
            c && newest([c, d.artifact.version]) == c ? d.setArtifact(d.artifact.setVersion(c)) : d }
        def graph = sys.collectDependencies(rs, new CollectRequest(direct, managed + extra, repos)).root
        sel = null
        while (true) { // the highest version wins, among the nodes still reachable through winners
            def present = [:].withDefault { [] as Set }
            label = [:]; first = [:]
            def seen = [main: Collections.newSetFromMap(new IdentityHashMap()), test: Collections.newSetFromMap(new IdentityHashMap())]
            def walk
            walk = { n, String scope ->
                n.children.each { c ->
                    def s = scope ?: (c.dependency.scope == 'test' ? 'test' : 'main'), k = key(c.artifact)
                    present[k] << c.artifact.version
                    if (s == 'main') label[k] = 'compile' else label.putIfAbsent(k, 'test')
                    if ((sel == null || sel[k] == c.artifact.version) && seen[s].add(c)) { first.putIfAbsent(k, c); walk(c, s) }
                }
            }
            walk(graph, null)
            def next = present.collectEntries { k, vs -> [(k): pinned[k] ?: newest(vs)] }
            if (next == sel) break
            sel = next
        }
        def found = [:] // Gradle's constraints, as written into the <dependencyManagement> of the POMs it publishes
        first.each { k, n ->
            if (n.artifact.extension == 'pom' || !sel[k]) return
            def text = poms.computeIfAbsent("$k:${sel[k]}".toString()) { try1 { fetch(n.artifact.setVersion(sel[k]), 'pom').text } ?: '' }
            if (!text.contains('published-with-gradle-metadata')) return
            def dm = text.find(/(?s)<dependencyManagement>.*?<\/dependencyManagement>/) ?: ''
            (dm =~ /(?s)<dependency>(.*?)<\/dependency>/).each { m, body ->
                def ck = "${body.find(/<groupId>(.*?)</) { it[1] }}:${body.find(/<artifactId>(.*?)</) { it[1] }}::".toString()
                def cv = body.find(/<version>(.*?)</) { it[1] }
                if (cv && sel[ck]) found[ck] = newest([cv, sel[ck], found[ck] ?: cv])
            }
        }
        if (found == constraints) break
        constraints = found
    }

    // 2. + 3. files and the flat dependency list
    // in the root's target/, which a module's own clean (mvn clean test) would not wipe after this ran
    def outDir = new File(project.build.directory, "aar/${p.artifactId}")
    def flat = [], res = [], pkgs = [] as LinkedHashSet, missing = []
    def dep = { a, scope ->
        def d = new MavenDependency(groupId: a.groupId, artifactId: a.artifactId, version: a.version,
                classifier: a.classifier ?: null, type: a.extension == 'aar' ? 'jar' : a.extension, scope: scope)
        d.addExclusion(new Exclusion(groupId: '*', artifactId: '*'))
        flat << d
    }
    first.each { k, node ->
        def a = node.artifact.setVersion(sel[k])
        if (a.extension == 'pom') return
        def pom = poms["$k:${a.version}".toString()]
        if (!pom) { missing << "${a.groupId}:${a.artifactId}:${a.version}"; return }
        if (pom.find(/<packaging>\s*pom\s*<\/packaging>/)) return // nothing to put on a class path
        if (a.extension == 'aar' || pom.find(/<packaging>\s*aar\s*<\/packaging>/)) {
            def aar = try1 { fetch(a, 'aar') }
            if (!aar || !new ZipFile(aar).withCloseable { it.getEntry('classes.jar') }) return // a multiplatform root module
            def dir = new File(outDir, "aars/${a.groupId}/${a.artifactId}-${a.version}")
            if (!new File(dir, 'classes.jar').exists()) new ZipFile(aar).withCloseable { zip ->
                zip.entries().findAll { !it.directory }.each { e ->
                    def f = new File(dir, e.name); f.parentFile.mkdirs()
                    zip.getInputStream(e).withCloseable { f.bytes = it.bytes }
                    // aapt (v1) does not know aapt2's <id name="x"/> shorthand
                    if (e.name ==~ /res\/values[^\/]*\/.*\.xml/) f.text = f.text.replaceAll(/<id(\s)/, '<item type="id"$1').replace('</id>', '</item>')
                }
            }
            // classes.jar becomes G:A:V (jar), a jar in the AAR's libs/ becomes G:A:V:libs-NAME (jar)
            ([(a.classifier): new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles() ?: [])
                    .findAll { it.name.endsWith('.jar') }.collectEntries { ["libs-${it.name - '.jar'}".toString(), it] }).each { cl, jar ->
                def art = new DefaultArtifact(a.groupId, a.artifactId, cl, 'jar', a.version)
                if (!new File(rs.localRepository.basedir, rs.localRepositoryManager.getPathForLocalArtifact(art)).exists())
                    sys.install(rs, new InstallRequest().addArtifact(art.setFile(jar)))
                if (cl != a.classifier) dep(art, label[k])
            }
            if (new File(dir, 'R.txt').size() > 0) pkgs << new File(dir, 'AndroidManifest.xml').text.find(/package="([^"]+)"/) { it[1] }
            if (new File(dir, 'res').isDirectory()) res << new File(dir, 'res').path
        }
        dep(a, label[k])
    }
    if (missing) throw new IllegalStateException("aar: ${p.artifactId}: no POM served for ${missing}")
    p.setDependencies(kept + flat)
    outDir.mkdirs()
    new File(outDir, 'dependencies.txt').text = flat.collect { "${it.groupId}:${it.artifactId}:${it.version}${it.classifier ? ':' + it.classifier : ''} ${it.scope}" }.join('\n') + '\n'
    log.info("aar: ${p.artifactId}: ${flat.size()} dependencies (${flat.count { it.scope == 'test' }} test only, list in ${outDir}/dependencies.txt), " +
            "${res.size()} AAR res folders, ${constraints.size()} Gradle constraints, ${System.currentTimeMillis() - t0} ms")

    // 4. resources
    def androidSrc = new File(p.basedir, p.properties.getProperty('android.src', 'src/main')).canonicalFile
    def manifest = new File(androidSrc, 'AndroidManifest.xml')
    if (!manifest.exists()) return
    def ext = new File(outDir, 'android-ext.apk')
    def androidAll = kept.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
    if (!androidAll) throw new IllegalStateException("aar: ${p.artifactId}: declare org.robolectric:android-all (scope provided)")
    if (!ext.exists()) frameworkExtension(fetch(new DefaultArtifact('org.robolectric', 'android-all', '', 'jar', androidAll.version), 'jar'), ext)
    def gen = new File(outDir, 'r'), apk = new File(outDir, 'resources.ap_')
    gen.mkdirs()
    pkgs.remove(null)
    aapt(['package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
          *([new File(androidSrc, 'res').path] + res).findAll { new File(it).isDirectory() }.collectMany { ['-S', it] },
          *([new File(androidSrc, 'assets')].findAll { it.isDirectory() }.collectMany { ['-A', it.path] }),
          '-I', FRAMEWORK, '-I', ext.path, *(pkgs ? ['--extra-packages', pkgs.join(':')] : []), '-J', gen.path, '-F', apk.path])
    p.addCompileSourceRoot(gen.path)
    def cfg = new File(outDir, 'test-resources')
    new File(cfg, 'com/android/tools').mkdirs()
    new File(cfg, 'com/android/tools/test_config.properties').text = "android_merged_manifest=${manifest.path}\n" +
            "android_resource_apk=${apk.path}\nandroid_custom_package=${manifest.text.find(/package="([^"]+)"/) { it[1] }}\n"
    p.addTestResource(new Resource(directory: cfg.path))
    log.info("aar: ${p.artifactId}: aapt made ${apk.name} and R for ${pkgs.size() + 1} packages, ${System.currentTimeMillis() - t0} ms")
}

def try1(Closure c) { try { c() } catch (Exception e) { null } }

// Runs aapt; drops its warnings about the entries that the second -I adds to the android package.
def aapt(List args) {
    def proc = new ProcessBuilder(['aapt'] + args*.toString()).redirectErrorStream(true).start()
    def out = proc.inputStream.text.readLines().findAll { !it.startsWith('ResourceType W') && it.trim() }
    if (proc.waitFor() != 0) throw new IllegalStateException("aar: aapt ${args[0]} failed:\n${out.join('\n')}")
    out.each { log.warn("aapt: $it") }
}

// Writes an APK of package android (id 0x01) that declares the public framework resources that
// Debian's framework-res.apk (Android 10) lacks, with the IDs that android.R in the android-all jar gives them.
def frameworkExtension(File androidAllJar, File apk) {
    def have = ['aapt', 'dump', 'resources', FRAMEWORK].execute().text.findAll(/spec resource 0x\w+ android:(\w+\/[^:]+):/) { it[1] } as Set
    def loader = new URLClassLoader([androidAllJar.toURI().toURL()] as URL[], (ClassLoader) null)
    def make = [attr: { "<attr name='$it' format='reference|string|integer|boolean|color|float|dimension|fraction'/>" },
                bool: { "<bool name='$it'>false</bool>" }, color: { "<color name='$it'>#0000</color>" }, dimen: { "<dimen name='$it'>0dp</dimen>" },
                drawable: { "<drawable name='$it'>#0000</drawable>" }, fraction: { "<fraction name='$it'>0%</fraction>" },
                id: { "<item type='id' name='$it'/>" }, integer: { "<integer name='$it'>0</integer>" }, string: { "<string name='$it'/>" },
                style: { "<style name='$it'/>" }, array: { "<array name='$it'/>" }]
    def defs = [], pub = []
    make.each { type, xml ->
        def fields = loader.loadClass("android.R\$$type").fields
        def typeByte = fields.collect { (it.getInt(null) >> 16) & 0xff }.countBy { it }.max { it.value }?.key
        fields.findAll { ((it.getInt(null) >> 16) & 0xff) == typeByte }.each { f -> // not the staged (flagged) ones
            def name = type == 'style' ? f.name.replace('_', '.') : f.name
            if (!have.contains("$type/$name".toString())) { defs << xml(name); pub << "<public type='$type' name='$name' id='0x${Integer.toHexString(f.getInt(null))}'/>" }
        }
    }
    loader.close()
    def src = new File(apk.parentFile, 'android-ext')
    new File(src, 'res/values').mkdirs()
    new File(src, 'AndroidManifest.xml').text = "<manifest xmlns:android='http://schemas.android.com/apk/res/android' package='android'/>"
    new File(src, 'res/values/values.xml').text = "<resources>\n${defs.join('\n')}\n</resources>\n"
    new File(src, 'res/values/public.xml').text = "<resources>\n${pub.join('\n')}\n</resources>\n"
    aapt(['package', '-f', '-x', '-M', "$src/AndroidManifest.xml", '-S', "$src/res", '-F', apk.path])
    log.info("aar: ${apk.name}: ${pub.size()} framework resources newer than Android 10")
}
