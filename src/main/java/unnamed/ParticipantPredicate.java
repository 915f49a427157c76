/*
 * Predicate that matches an object against a fixed participant by calling
 * RadioPlayerFragment.isSameParticipant.
 */
package unnamed;

import com.obdato.musik.model.qiscuss.RoomParticipants;
import com.obdato.musik.ui.radio.RadioPlayerFragment;

import java.util.function.Predicate;

public final class ParticipantPredicate implements Predicate {

    public final RoomParticipants.Participant participant;

    public ParticipantPredicate(RoomParticipants.Participant participant) {
        this.participant = participant;
    }

    @Override
    public final boolean test(Object obj) {

        // The raw cast throws ClassCastException when the object is not a Participant.
        return RadioPlayerFragment.isSameParticipant(participant, (RoomParticipants.Participant) obj);
    }
}
