// Stand-in for Puffish Skills' JsonElement: a gson value together with its path.
package net.puffish.skillsmod.api.json;

import net.puffish.skillsmod.api.util.Problem;
import net.puffish.skillsmod.api.util.Result;

public class JsonElement {
    private final com.google.gson.JsonElement json;
    private final JsonPath path;

    public JsonElement(com.google.gson.JsonElement json, JsonPath path) { this.json = json; this.path = path; }

    public Result<JsonObject, Problem> getAsObject() {
        return json != null && json.isJsonObject() ? Result.success(new JsonObject(json.getAsJsonObject(), path))
                : Result.failure(path.createProblem("Expected an object"));
    }
}
