package unnamed;

public final class SkillTemplate {
    public int id;
}
