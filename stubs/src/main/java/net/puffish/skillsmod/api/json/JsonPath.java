// Stand-in for Puffish Skills' JsonPath: where a JSON value sits in a config file.
package net.puffish.skillsmod.api.json;

import net.puffish.skillsmod.api.util.Problem;

public record JsonPath(String path) {
    public JsonPath thenObject(String key) { return new JsonPath(path + "." + key); }
    public Problem createProblem(String message) { return Problem.message(message + " at `" + path + "`"); }
}
