package unnamed;

public final class BodyPart {
}
