/*
 * Chooses which StepSequence drives a multi-step entry flow from a mode type plus whether a worker
 * and services were preselected, then attaches the company titles to it.
 */
package ru.garnetix.factory;

import java.util.ArrayList;

import ru.garnetix.activity.EntryActivity;
import ru.garnetix.fragment.multientry.sequence.EmptyServiceSequence;
import ru.garnetix.fragment.multientry.sequence.EmptySeveralServiceSequence;
import ru.garnetix.fragment.multientry.sequence.EmptyWorkerSequence;
import ru.garnetix.fragment.multientry.sequence.MoveSequence;
import ru.garnetix.fragment.multientry.sequence.OneServiceSequence;
import ru.garnetix.fragment.multientry.sequence.RetrySequence;
import ru.garnetix.fragment.multientry.sequence.SeveralServiceSequence;
import ru.garnetix.fragment.multientry.sequence.StepSequence;
import ru.garnetix.fragment.multientry.sequence.WorkerSequence;
import ru.garnetix.fragment.multientry.sequence.WorkerServicesSequence;
import ru.garnetix.migration.entity.Company;
import ru.garnetix.migration.entity.Service;
import ru.garnetix.migration.entity.Worker;

public class StepFactory {

    /**
     * Picks the sequence by type: 0, FROM_SERVICE, MOVE_MODE and RETRY_MODE are recognised, and
     * any other value gets EmptyWorkerSequence. services must not be null for types 0 and
     * FROM_SERVICE, since its size is read.
     * Never returns null, and titles are set on every result.
     */
    public StepSequence createSequence(ArrayList<Service> services, Worker worker, int type, Company.Titles titles){
        StepSequence sequence = null;

        // For type 0 with no worker, one service gives OneServiceSequence and two or more give
        // SeveralServiceSequence. A worker with at least one service gives WorkerServicesSequence.
        // An empty service list, with or without a worker, gives WorkerSequence.
        if(type == 0) {
            if (worker == null && !services.isEmpty()) {
                if (services.size() > 1)
                    sequence = new SeveralServiceSequence();
                else
                    sequence = new OneServiceSequence();
            } else if (worker != null && !services.isEmpty())
                sequence = new WorkerServicesSequence();
            else
                sequence = new WorkerSequence();
        }else if(type == EntryActivity.FROM_SERVICE){
            // Only the count matters here and the worker is ignored: 2 services give
            // EmptySeveralServiceSequence, while 1 or 0 give EmptyServiceSequence.
            if (services.size() > 1)
                sequence = new EmptySeveralServiceSequence();
            else
                sequence = new EmptyServiceSequence();
        }else if(type == EntryActivity.MOVE_MODE){
            sequence = new MoveSequence();
        }else if(type == EntryActivity.RETRY_MODE){
            sequence = new RetrySequence();
        }else
            sequence = new EmptyWorkerSequence();

        // Set after the branch so that whichever class was chosen gets the same titles object,
        // which is null if the caller passed null.
        sequence.setTitles(titles);
        return sequence;
    }

}
