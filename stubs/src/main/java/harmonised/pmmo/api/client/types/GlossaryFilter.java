// Stand-in for Project MMO's GlossaryFilter: the text filter of the glossary screen.
package harmonised.pmmo.api.client.types;

public class GlossaryFilter {
    public record Filter(String text) {
        public boolean matchesTextFilter(String value) { return text == null || text.isEmpty() || value.contains(text.toLowerCase()); }
    }
}
