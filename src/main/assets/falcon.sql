-- Makes falcon.db: sqlite3 falcon.db < falcon.sql
-- content_info's timestamp equals DatabaseManager.getLatestTimestamp().
CREATE TABLE quizinfo (quizname TEXT, chapternumber INTEGER, chaptertitle TEXT, category TEXT,
    dbnamestem TEXT, pulls_from_db TEXT, numquestions INTEGER, pulls_from_chapternumber INTEGER);
CREATE TABLE content_info (timestamp INTEGER);
INSERT INTO content_info VALUES (1563883200);
INSERT INTO quizinfo VALUES ('Private Pilot', 1, 'Aerodynamics and Performance', 'aero,perf', 'private', 'private', 2, 1);
INSERT INTO quizinfo VALUES ('Private Pilot', 2, 'Weather', 'wx', 'private', 'private', 2, 2);
INSERT INTO quizinfo VALUES ('Private Pilot', 3, 'Navigation', 'nav', 'private', 'instrument', 1, 2);
INSERT INTO quizinfo VALUES ('Private Pilot', 4, 'Regulations', 'regs', 'private', 'private', 2, 4);
INSERT INTO quizinfo VALUES ('Instrument Rating', 1, 'Flight Instruments', 'inst', 'instrument', 'instrument', 2, 1);
INSERT INTO quizinfo VALUES ('Instrument Rating', 2, 'Radio Navigation', 'nav', 'instrument', 'instrument', 2, 2);
