// Stand-in for Puffish Skills' JsonObject: a gson object with typed, path-aware getters.
package net.puffish.skillsmod.api.json;

import net.puffish.skillsmod.api.util.Problem;
import net.puffish.skillsmod.api.util.Result;

public class JsonObject {
    private final com.google.gson.JsonObject json;
    private final JsonPath path;

    public JsonObject(com.google.gson.JsonObject json, JsonPath path) { this.json = json; this.path = path; }

    public JsonPath getPath() { return path; }

    public Result<String, Problem> getString(String key) {
        var e = json.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? Result.success(e.getAsString())
                : Result.failure(path.thenObject(key).createProblem("Expected a string"));
    }
}
