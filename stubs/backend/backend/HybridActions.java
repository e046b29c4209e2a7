package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The web modules (hybrid.HtmlVersionChecker with com.gartetec.webservice.commonhandler.GetHtmlVersion,
 * then download.FileDownloader): "gethtmlversion" answers the zip url of a project's current version
 * (data file "hybridModules") when the app's version is older, and GET /hybrid/{version}/{name}.zip
 * gives that zip, built from the page files in stubs/backend/hybrid/{name}/ (index.html at its root).
 */
class HybridActions {

    static final String ZIP_PATH = "/hybrid/";

    static void register(final BackendServer server, final Store store) {
        server.register(CommonActions.MODULE, "gethtmlversion", call -> {
            JsonObject module = module(store, "projectType", call.required("projectType", "缺少项目类型"));
            String version = module.get("htmlVersion").getAsString();
            boolean isLatest = CommonActions.compareVersions(call.str("htmlVersion"), version) >= 0;
            JsonObject body = new JsonObject();
            body.addProperty("htmlVersion", version);
            body.addProperty("zipUrl", isLatest ? "" : server.getHost() + ZIP_PATH + version + "/"
                    + module.get("name").getAsString() + ".zip");
            return body;
        });
        server.serveFiles(ZIP_PATH, path -> {
            // {version}/{name}.zip, for the current version only
            String[] parts = path.substring(ZIP_PATH.length()).split("/");
            if (parts.length != 2 || !parts[1].endsWith(".zip")) {
                return null;
            }
            String name = parts[1].substring(0, parts[1].length() - ".zip".length());
            JsonObject module;
            try {
                module = module(store, "name", name);
            } catch (BackendServer.Fault e) {
                return null;
            }
            File dir = new File(pagesDir(), name);
            return module.get("htmlVersion").getAsString().equals(parts[0]) && dir.isDirectory() ? zip(dir) : null;
        });
    }

    private static JsonObject module(Store store, String field, String value) {
        for (JsonElement e : store.dataList("hybridModules")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "项目不存在");
    }

    /** stubs/backend/hybrid beside the data file. */
    private static File pagesDir() {
        File data = new File(System.getProperty("backend.data", "stubs/backend/data.json")).getAbsoluteFile();
        return new File(data.getParentFile(), "hybrid");
    }

    /** The files under dir, with paths relative to it. */
    private static byte[] zip(File dir) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            add(out, dir, "");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                add(out, file, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
    }
}
