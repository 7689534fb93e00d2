package unnamed;

public interface ConditionCheck {
	boolean check();
}
